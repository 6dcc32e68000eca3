package bitfield

import consentdata.ConsentIdSet
import consentdata.ConsentIdSetSerializer

/** Writes a consent bit field as the string the IAB keys hold. */
object BitFieldCodec : ConsentIdSetSerializer() {

    fun encode(bits: ConsentIdSet): String = serialize(bits)
}
