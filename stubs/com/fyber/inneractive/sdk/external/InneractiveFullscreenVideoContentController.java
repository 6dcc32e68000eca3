// Stand-in for DT Exchange's video content controller (not rebuilt): added to a fullscreen controller.
package com.fyber.inneractive.sdk.external;

public class InneractiveFullscreenVideoContentController {
}
