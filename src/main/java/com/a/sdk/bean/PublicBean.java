/*
 * A general-purpose item holding ids, a name, a group, an image resource id, a color, an arbitrary
 * tag, a typed parameter array, selection and visibility flags, and a list of child items of the
 * same type. Most setters return this so calls can be chained, but setShow and setPublicBeanList
 * return void and end a chain. onCallback has an empty body here, so calling it does nothing
 * unless a subclass overrides it.
 */
package com.a.sdk.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PublicBean<T> implements Serializable {


    private int groupID;
    private int id;
    private int imageResourcesID;
    private int itemType;
    private int color;
    private String name;
    private String groupName;
    private Object tag;
    private T[] par;
    private boolean isSelect;
    /**
     * The only field that starts with a non-default value: clicks are enabled until
     * setEnableClick(false) is called. isSelect and isShow start false.
     */
    private boolean isEnableClick = true;
    private boolean isShow;
    /**
     * Serializing a PublicBean also serializes par, tag and these children, so each of them must
     * be Serializable for writeObject to succeed.
     */
    private List<PublicBean<T>> publicBeanList;


    public void onCallback(T back) {
    }

    public int getColor() {
        return color;
    }

    public int getGroupID() {
        return groupID;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getId() {
        return id;
    }

    public int getImageResourcesID() {
        return imageResourcesID;
    }

    public int getItemType() {
        return itemType;
    }

    public String getName() {
        return name;
    }

    public T[] getPar() {
        return par;
    }

    public List<PublicBean<T>> getPublicBeanList() {
        // Created lazily, so this getter never returns null. After setPublicBeanList(null), the
        // next call installs a new empty ArrayList, and callers can add to the returned list
        // directly.
        if (publicBeanList == null)
            publicBeanList = new ArrayList<>();
        return publicBeanList;
    }

    public Object getTag() {
        return tag;
    }

    public boolean isEnableClick() {
        return isEnableClick;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public boolean isShow() {
        return isShow;
    }

    public PublicBean<T> setColor(int color) {
        this.color = color;
        return this;
    }

    public PublicBean<T> setEnableClick(boolean enableClick) {
        isEnableClick = enableClick;
        return this;
    }

    public PublicBean<T> setGroupID(int groupID) {
        this.groupID = groupID;
        return this;
    }

    public PublicBean<T> setGroupName(String groupName) {
        this.groupName = groupName;
        return this;
    }

    public PublicBean<T> setId(int id) {
        this.id = id;
        return this;
    }

    public PublicBean<T> setImageResourcesID(int imageResourcesID) {
        this.imageResourcesID = imageResourcesID;
        return this;
    }

    public PublicBean<T> setItemType(int itemType) {
        this.itemType = itemType;
        return this;
    }

    public PublicBean<T> setName(String name) {
        this.name = name;
        return this;
    }

    /**
     * Stores the varargs array itself. setPar() stores an empty array, and passing an existing
     * array stores that same array, not a copy.
     */
    public PublicBean<T> setPar(T... t) {
        this.par = t;
        return this;
    }

    public void setPublicBeanList(List<PublicBean<T>> publicBeanList) {
        this.publicBeanList = publicBeanList;
    }

    public PublicBean<T> setSelect(boolean select) {
        isSelect = select;
        return this;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public PublicBean<T> setTag(Object tag) {
        this.tag = tag;
        return this;
    }
}
