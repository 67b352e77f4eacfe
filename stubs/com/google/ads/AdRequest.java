/*
 * Stand-in for the old ads SDK's request (com.google.ads.AdRequest): no ad network is reached
 * here, so what the app sets on it is not kept.
 */
package com.google.ads;

public class AdRequest {

    public enum Gender { MALE }

    public void setTesting(boolean testing) {
    }

    public void setGender(Gender gender) {
    }
}
