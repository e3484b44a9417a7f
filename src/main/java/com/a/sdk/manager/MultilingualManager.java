/*
 * Looks up UI strings by a numeric text index and the current SDK language. The strings come from
 * the bundled asset multilingual.json, which is parsed once when the singleton is first requested.
 * Each index maps to a list of translations, and the language setting picks one entry from that
 * list.
 */
package com.a.sdk.manager;

import com.google.gson.reflect.TypeToken;

import com.a.sdk.SDK;
import com.a.sdk.config.SDKParams;
import com.a.sdk.utils.GsonUtils;
import com.a.sdk.utils.SDKFileUtils;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class MultilingualManager {

    private static MultilingualManager mMultilingualManager;

    /**
     * The first call builds the instance and runs init straight away, so jsonMap is filled before
     * getCharacters can be reached through this accessor.
     */
    public static MultilingualManager getMultilingualManager() {
        if (mMultilingualManager == null) {
            mMultilingualManager = new MultilingualManager();
            mMultilingualManager.init();
        }
        return mMultilingualManager;
    }

    private Map<Integer, List<String>> jsonMap;

    /**
     * The index selects a translation list, and getSdkLanguage is used as a position in that list.
     * For example, getCharacters(31) with language 0 returns the first string stored under key 31.
     * The index must exist in the file.
     */
    public String getCharacters(int index) {
        return jsonMap.get(index).get(SDKParams.getInstance(SDK.getInstance().getActivity()).getSdkLanguage());
    }

    public void init() {
        String multilingual = SDKFileUtils.getAssetPropStr(SDK.getInstance().getActivity(), "multilingual.json");
        // The anonymous TypeToken subclass keeps the generic Map type at runtime, so Gson converts
        // the JSON object keys to Integer and the values to string lists.
        Type type = new TypeToken<Map<Integer, List<String>>>() {
        }.getType();
        jsonMap = GsonUtils.gson.fromJson(multilingual, type);
    }

}
