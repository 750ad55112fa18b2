// Stand-in for Tencent IM SDK's TIMFriendshipManager: keeps the logged-in user's own profile fields.
package com.tencent.imsdk;

import java.util.HashMap;
import java.util.Map;

public class TIMFriendshipManager {

    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

    private final Map<String, Object> selfProfile = new HashMap<>();

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    public void modifySelfProfile(HashMap<String, ?> profile, TIMCallBack callBack) {
        selfProfile.putAll(profile);
        callBack.onSuccess();
    }
}
