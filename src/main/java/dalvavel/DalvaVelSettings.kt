package dalvavel

import com.lorrafen.ads.AdNetwork

/** An ad format's post-bid values: the auction's timeout, its price range and networks, the share of loads it gets. */
interface DalvaVelSettings {
    val auctionTimeout: Long
    val minPrice: Double
    val maxPrice: Double
    val networks: Set<AdNetwork>
    val rate: Double
}

/** No post-bid: no time, prices or networks. */
class EmptyDalvaVelSettings : DalvaVelSettings {
    override val auctionTimeout: Long get() = 0L
    override val minPrice: Double get() = 0.0
    override val maxPrice: Double get() = 0.0
    override val networks: Set<AdNetwork> get() = emptySet()
    override val rate: Double get() = 0.0

    override fun equals(other: Any?): Boolean = other is EmptyDalvaVelSettings

    override fun hashCode(): Int = javaClass.hashCode()
}
