/*
 * Keeps two block lists in static ArrayLists behind one instance: blocked host ids and blocked
 * room ids. Each list is saved through SpUtil as a comma-joined string under a key ending in
 * LoginManager.getUid(), so each logged-in user has separate storage. saveUser and delUser change
 * one list and rewrite its key. saveUserBlockDb(ArrayList) replaces the host list and reloads the
 * rooms from storage. isContainUser answers from memory only.
 */
package com.core.lib.common.manager;

import android.text.TextUtils;

import com.core.lib.utils.SpUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class BlockUserManager {


    private static BlockUserManager instance = new BlockUserManager();//单例
    private static ArrayList blockUserList = new ArrayList<String>();
    private static ArrayList blockRoomList = new ArrayList<String>();

    private BlockUserManager() {
    }

    public static BlockUserManager getInstance() {
        return instance;
    }

    //    重新从SP读取blockRoomList
    private void reLoadBlockRoom() {
        // Room ids are stored as one comma-separated string. An empty or missing value leaves the
        // list empty, and a value like "a,b" becomes two entries.
        String blockUserIds = SpUtil.getString("key_shield_anchor_room" + LoginManager.getUid());
        blockRoomList.clear();
        if (!TextUtils.isEmpty(blockUserIds)) {
            if (blockUserIds.contains(",")) {
                blockRoomList.addAll(Arrays.asList(blockUserIds.split(",")));
            } else {
                blockRoomList.add(blockUserIds);
            }
        }
    }


    /**
     * 保存屏蔽房间   blockRoomList
     */
    private void saveBlockRoom() {
        StringBuilder stringBuilder = new StringBuilder();
        // An empty list removes the key instead of storing an empty string, so reLoadBlockRoom
        // then finds nothing to load.
        if (blockRoomList.size() > 0) {
            for (int i = 0; i < blockRoomList.size(); i++) {
                if (i != 0) {
                    stringBuilder.append(",");
                }
                stringBuilder.append(blockRoomList.get(i));
            }
            SpUtil.putString("key_shield_anchor_room" + LoginManager.getUid(), stringBuilder.toString());
        } else {
            SpUtil.remove("key_shield_anchor_room" + LoginManager.getUid());
        }
    }


    /**
     * 保存屏蔽主播id   blockUserList
     */
    private void saveUserBlockDb() {
        StringBuilder stringBuilder = new StringBuilder();
        if (blockUserList.size() > 0) {
            for (int i = 0; i < blockUserList.size(); i++) {
                if (i != 0) {
                    stringBuilder.append(",");
                }
                stringBuilder.append(blockUserList.get(i));
            }
            SpUtil.putString("key_shield_anchor_id" + LoginManager.getUid(), stringBuilder.toString());
        } else {
            SpUtil.remove("key_shield_anchor_id" + LoginManager.getUid());
        }
    }


    /**
     * 清除黑名单数据
     */
    public void clearBlockUser() {
        // Clears memory only; the stored strings stay, and the rooms come back on the next
        // reLoadBlockRoom.
        blockUserList.clear();
        blockRoomList.clear();
    }



    /**
     * ArrayList.remove(Object) drops only the first matching id, and then the whole list is
     * written back.
     */
    public void delUser(String id, boolean isUserId) {
        if (isUserId) {
            blockUserList.remove(id);
            saveUserBlockDb();
        } else {
            blockRoomList.remove(id);
            saveBlockRoom();
        }
    }


    public boolean isContainUser(String userId, boolean isUserId) {
        if (isUserId) {
            return blockUserList.contains(userId);
        } else {
            return blockRoomList.contains(userId);
        }
    }


    /**
     * There is no duplicate check, so saving the same id twice stores it twice, and one delUser
     * call removes only one copy.
     */
    public void saveUser(String userId, boolean isUserId) {
        if (isUserId) {
            blockUserList.add(userId);
            saveUserBlockDb();
        } else {
            blockRoomList.add(userId);
            saveBlockRoom();
        }
    }


    /**
     * True if the id is in either list, whichever kind of id it is.
     */
    public boolean isContainUser(String uid) {
        return blockUserList.contains(uid) || blockRoomList.contains(uid);
    }


    /**
     * A non-empty list replaces the in-memory user list; an empty one deletes the stored key and
     * clears the in-memory user list. Either way the rooms are reloaded from storage.
     */
    public void saveUserBlockDb(ArrayList<String> blockUserList){
        StringBuilder stringBuilder = new StringBuilder();
        if (blockUserList.size() > 0) {
            for (int i = 0; i < blockUserList.size(); i++) {
                if (i != 0) {
                    stringBuilder.append(",");
                }
                stringBuilder.append(blockUserList.get(i));
            }
            SpUtil.putString("key_shield_anchor_id" + LoginManager.getUid(), stringBuilder.toString());
            // The parameter has the same name as the static field, so the field is reached through
            // the class name. The argument's contents are copied in; the list itself is not kept.
            BlockUserManager.blockUserList.clear();
            BlockUserManager.blockUserList.addAll(blockUserList);
        } else {
            SpUtil.remove("key_shield_anchor_id" + LoginManager.getUid());
            BlockUserManager.blockUserList.clear();
        }
        reLoadBlockRoom();
    }
}
