// Stand-in for RongCloud IMLib's Group (only named by the app, no members used).
package io.rong.imlib.model;

public class Group {
}
