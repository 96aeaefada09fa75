/*
 * Wraps the list of HomeBanner entries; the reference is stored and returned as given, with no
 * copy and no null check.
 */
package com.ralviza.resource.bean;

import java.io.Serializable;
import java.util.List;

public class HomeBannerResult implements Serializable {
    private List<HomeBanner> banners;

    public List<HomeBanner> getBanners() {
        return banners;
    }

    public void setBanners(List<HomeBanner> banners) {
        this.banners = banners;
    }
}
