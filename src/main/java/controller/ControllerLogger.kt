package controller

import logging.Logger2

/** Logger of the fullscreen ads' controllers. */
object ControllerLogger : Logger2("Controller", "com.lorrafen.ads.controller")
