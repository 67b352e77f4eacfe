/*
 * Stand-in for the old ads SDK's request (com.google.ads.AdRequest): it only holds what the app
 * sets on it, since no ad network is reached here.
 */
package com.google.ads;

public class AdRequest {

    public enum Gender { MALE }

    private boolean testing;
    private Gender gender;

    public void setTesting(boolean testing) {
        this.testing = testing;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }
}
