// Stand-in for Tencent IM SDK's TIMFriendshipManager: keeps each IM user's own profile fields; as in the SDK, the
// profile can be changed only while that user is logged in to IM.
package com.tencent.imsdk;

import java.util.HashMap;
import java.util.Map;

public class TIMFriendshipManager {

    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

    private final Map<String, Map<String, Object>> profiles = new HashMap<>();

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    public void modifySelfProfile(HashMap<String, ?> profile, TIMCallBack callBack) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user == null) {
            callBack.onError(6014, "not logged in");
            return;
        }
        profiles.computeIfAbsent(user, k -> new HashMap<>()).putAll(profile);
        callBack.onSuccess();
    }

    /** The profile fields the IM server keeps for this IM user (empty when none were set). */
    public Map<String, Object> profileOf(String userId) {
        return profiles.getOrDefault(userId, new HashMap<>());
    }
}
