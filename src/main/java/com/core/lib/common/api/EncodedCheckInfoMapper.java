/*
 * Does the same mapping as CheckInfoMapper for a Base64-encoded JSON body, but only the latest
 * entry is read, so no obsolete_stop result can come out of it. The input is decoded, parsed into
 * CheckInfo with Gson, and then the same status rules apply.
 */
package com.core.lib.common.api;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;

import io.reactivex.functions.Function;

class EncodedCheckInfoMapper  implements Function<String, PkgInfo> {
    public String currentVersion;
    public String channel;
    @Override
    public PkgInfo apply(String json) throws Exception {
        PkgInfo ret = new PkgInfo();
        try {
            // The decoded bytes become text in the platform default charset; malformed Base64 or
            // JSON throws into the catch below, which returns an empty PkgInfo.
            String jsonText = new String(Base64.decode(json, Base64.DEFAULT));
            Gson gson = new Gson();
            CheckInfo checkInfo = gson.fromJson(jsonText, CheckInfo.class);
            // Gson returns null for empty input, so an empty body also ends here.
            if (checkInfo == null) {
                return ret;
            }

            PkgInfo update = checkInfo.getLatest();
            if (update == null) {
                return ret;
            }

            String latestVersion = update.getVersion();
            // Same rules as CheckInfoMapper: a newer latest version with status available becomes
            // obsolete, deprecated becomes available, and anything else, or a version that is not
            // newer, leaves ret empty.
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
            // Failures are printed, not rethrown, so the stream always receives a PkgInfo.
            e.printStackTrace();
        }
        return ret;
    }
}
