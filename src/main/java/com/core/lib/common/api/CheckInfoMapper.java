/*
 * Maps a version-check response to the PkgInfo the app should act on by weighing the response's
 * current entry and latest entry against the local version. It runs as an RxJava map step, and
 * checkUpdate fills channel and currentVersion before subscribing. A null response, a null current
 * entry or an empty current status each yields a PkgInfo with no fields set.
 */
package com.core.lib.common.api;

import android.text.TextUtils;

import io.reactivex.functions.Function;

/**
 * Both fields must be assigned before apply runs: channel is copied into every result that carries
 * update data, and currentVersion is the local side of the version comparison.
 */
class CheckInfoMapper  implements Function<CheckInfo, PkgInfo> {
    public String channel;
    public String currentVersion;

    @Override
    public PkgInfo apply(CheckInfo checkInfo) {
        PkgInfo ret = new PkgInfo();
        if (checkInfo == null) {
            return ret;
        }
        try {
            PkgInfo info = checkInfo.getInfo();
            PkgInfo update = checkInfo.getLatest();
            if (info == null) {
                return ret;
            }

            String status = info.getStatus();
            if (TextUtils.isEmpty(status)) {
                return ret;
            }

            // A current entry marked obsolete always produces a prompt: obsolete_stop by default,
            // raised to obsolete when the latest entry has a non-empty status other than obsolete;
            // the latest entry's path, msg and version travel with it.
            if (status.equals("obsolete")) {
                ret.setStatus("obsolete_stop");
                if (update != null) {
                    String updateStatus = update.getStatus();
                    if (!TextUtils.isEmpty(updateStatus)
                            && !updateStatus.equals("obsolete")) {
                        //查询到可以更新的版本，此版本不可用，赶紧提示更新
                        ret.setStatus("obsolete");
                    }
                }
                //bring url
                ret.setPath(update.getPath());
                //bring msg
                ret.setMsg(update.getMsg());
                //bring latest version
                ret.setVersion(update.getVersion());
                //bring channel
                ret.setChannel(channel);
                return ret;
            }

            // Not obsolete: only a latest version strictly newer than currentVersion leads to a
            // prompt. E.g. current 4.5.1 and latest 5.0 with status available gives obsolete;
            // latest status deprecated gives available; any other status leaves ret empty.
            String latestVersion = update.getVersion();
            if (UpdateApi.isVersionNewer(currentVersion, latestVersion)) {
                String updateStatus = update.getStatus();
                if (TextUtils.isEmpty(updateStatus)
                        || updateStatus.equals("obsolete")) {
                    return ret;
                }
                if (updateStatus.equals("available")) {
                    ret.setStatus("obsolete");
                    //bring url
                    ret.setPath(update.getPath());
                    //bring msg
                    ret.setMsg(update.getMsg());
                    //bring latest version
                    ret.setVersion(update.getVersion());
                    //bring channel
                    ret.setChannel(channel);
                } else if (updateStatus.equals("deprecated")) {
                    ret.setStatus("available");
                    //bring url
                    ret.setPath(update.getPath());
                    //bring msg
                    ret.setMsg(update.getMsg());
                    //bring latest version
                    ret.setVersion(update.getVersion());
                    //bring channel
                    ret.setChannel(channel);
                }
            }
        } catch (Exception e) {
            // Any exception inside the try is printed, and ret is returned with whatever fields
            // were already set.
            e.printStackTrace();
        }
        return ret;
    }
}
