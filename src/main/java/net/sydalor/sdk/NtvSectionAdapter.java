/*
 * Callbacks that the app implements for a section and hands to initSectionWithAdapter. Through
 * them the SDK reports fills, placements and failures, and asks for layout classes and for
 * navigation. Every call carries the section string, so one implementation can serve several
 * sections.
 */
package net.sydalor.sdk;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import net.sydalor.sdk.injectable.NtvInjectable;
import net.sydalor.sdk.injectable.NtvInjectableType;

/**
 * What the app is told about the ads of a section, and asked for (custom layouts, showing the
 * landing page or a click-out URL).
 */
public interface NtvSectionAdapter {
    void didReceiveAd(boolean didGetFill, String inSection);

    void didAssignAdToLocation(int location, NtvAdData adData, String inSection, ViewGroup container);

    void didPlaceAdInView(View view, NtvAdData adData, NtvInjectable injectable, int atLocation, String inSection, ViewGroup container);

    /**
     * atLocation is a boxed Integer, so a failure may arrive with no location at all.
     */
    void didFailAd(String inSection, Integer atLocation, View inView, ViewGroup container, Throwable error);

    <T extends NtvInjectable> Class<T> registerInjectableClassForTemplateType(NtvInjectableType injectableType, Integer atLocation, String inSection);

    void needsDisplayLandingPage(Intent landingPageIntent, String inSection, ViewGroup container);

    void needsDisplayClickOutURL(String url, String inSection, ViewGroup container);
}
