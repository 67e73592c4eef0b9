// Stand-in for the Umeng share SDK's SnsPlatform: written from this app's calls.
package com.umeng.socialize.shareboard;

/** The share board entry that was tapped (the app reads only the SHARE_MEDIA passed beside it). */
public class SnsPlatform {
}
