// Stand-in for the ad service's ad description (com.tmsdk): plain data.
package com.tmsdk.module.ad;

public class StyleAdEntity {
    public String mUniqueKey;
    public String mMainTitle;
    public String mSubTitle;
    public String mPkgName;
    public String mDownloadUrl;
    public String mVideoUrl;
    /** Length of the ad's video in seconds. */
    public int mVideoDuration;
    public AdConfig.BUSINESS mBusiness;
}
