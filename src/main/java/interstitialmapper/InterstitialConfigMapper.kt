package interstitialmapper

/** Holds nothing: the Unity parts are chosen per mediator where the config is mapped. */
internal class InterstitialConfigMapper
