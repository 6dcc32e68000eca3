package floorpricemapper

/** Holds nothing: the adaptive floor price flag is read where the config is mapped. */
internal class FloorPriceConfigMapper
