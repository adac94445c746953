/*
 * Data record for one ad's texts, media links, interaction type, slot and JSON, read through
 * AdInfo. Each getter returns its field directly with no default, so unset strings and JSON read
 * as null and flags and numbers as false or 0. All fields are public and mutable, so they can be
 * written directly as well as through setSlot and setInteractionTypeOne.
 */
package app.settings.ad;

import adcore.AdInfo;

import org.json.JSONObject;

public final class AdMaterial implements AdInfo {
    public String title;
    public String description;
    public String adId;
    public String videoUrl;
    public String imageUrl;
    public String iconUrl;
    public String landingUrl;
    public String appName;
    public int interactionType;
    public boolean downloadable;
    /**
     * There is no setter for showing here, so it changes only through direct writes to the field.
     */
    public boolean showing;
    public String slot;
    /**
     * transient keeps tag out of Java serialization, and getTag returns it as stored.
     */
    public transient Object tag;
    /**
     * The getters hand out these JSONObject references themselves, so changes made through them
     * alter this object's JSON.
     */
    public JSONObject rawJson;
    public JSONObject extraJson;

    @Override
    public final String getTitle() {
        return this.title;
    }

    @Override
    public final String getDescription() {
        return this.description;
    }

    @Override
    public final String getAdId() {
        return this.adId;
    }

    @Override
    public final String getVideoUrl() {
        return this.videoUrl;
    }

    @Override
    public final String getImageUrl() {
        return this.imageUrl;
    }

    @Override
    public final boolean isDownloadable() {
        return this.downloadable;
    }

    @Override
    public final Object getTag() {
        return this.tag;
    }

    @Override
    public final JSONObject getRawJson() {
        return this.rawJson;
    }

    @Override
    public final JSONObject getExtraJson() {
        return this.extraJson;
    }

    @Override
    public final String getIconUrl() {
        return this.iconUrl;
    }

    @Override
    public final String getLandingUrl() {
        return this.landingUrl;
    }

    @Override
    public final String getAppName() {
        return this.appName;
    }

    @Override
    public final int getInteractionType() {
        return this.interactionType;
    }

    @Override
    public final void setInteractionTypeOne() {
        // Only the value 1 can be set this way; any other interaction type needs a direct field
        // write.
        this.interactionType = 1;
    }

    @Override
    public final String getSlot() {
        return this.slot;
    }

    @Override
    public final void setSlot(String str) {
        this.slot = str;
    }

    @Override
    public final boolean isShowing() {
        return this.showing;
    }
}
