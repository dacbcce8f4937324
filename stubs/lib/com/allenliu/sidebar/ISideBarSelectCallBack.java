// Stand-in for AnimSideBar (com.allenliu.sidebar), written from this app's callers.
package com.allenliu.sidebar;

public interface ISideBarSelectCallBack {
    void onSelectStr(int index, String selectStr);
}
