// Stand-in for the ad SDK's interstitial listener (an ad service that no registry here serves):
// b() is called when the interstitial was shown.
package com.adincube.sdk;

public interface c_2 {
    void a(String s);

    void b();

    void a();

    void c();

    void d();
}
