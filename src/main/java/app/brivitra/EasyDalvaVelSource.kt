package app.brivitra

import logging.Logger2

class EasyDalvaVelSource(
    name: String,
    packageName: String,
) : Logger2(name, packageName) {

    public companion object {

    /**
     * One shared source, tagged "EasyDalvaVel" under the given package name.
     */
    public val easyDalvaVel: EasyDalvaVelSource = EasyDalvaVelSource("EasyDalvaVel", "com.example.ads.dalvavel")
    }
}
