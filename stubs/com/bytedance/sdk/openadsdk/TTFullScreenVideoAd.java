// Stand-in for the Pangle/TT ad SDK (com.bytedance.sdk.openadsdk): the full-screen video ad type,
// which the app names but never loads.
package com.bytedance.sdk.openadsdk;

public class TTFullScreenVideoAd {
}
