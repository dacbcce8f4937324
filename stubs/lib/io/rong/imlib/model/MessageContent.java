// Stand-in for RongCloud IMLib's MessageContent: base of the in-process message kinds.
package io.rong.imlib.model;

public abstract class MessageContent {
    /** Text a list row or chat line shows for this content. */
    public abstract String getSummary();
}
