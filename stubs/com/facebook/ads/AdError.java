// Stand-in for the Facebook Audience Network SDK: the error of a failed ad load (the placeholder ads never fail).
package com.facebook.ads;

public class AdError {
}
