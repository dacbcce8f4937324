// Stand-in for RongCloud IMKit's IViewProviderListener: a list row reports a tap.
package io.rong.imkit.widget.adapter;

public interface IViewProviderListener<T> {
    void onViewClick(int clickType, T data);
}
