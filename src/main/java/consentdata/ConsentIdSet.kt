package consentdata

import java.util.BitSet
import preferences.PreferenceSerializers

/** Consent bits of the ids 1..[size], as in the IAB TCF bit fields. */
class ConsentIdSet(val size: Int = 0, private val bits: BitSet = BitSet()) {

    operator fun get(id: Int): Boolean = id in 1..size && bits[id - 1]

    operator fun set(id: Int, value: Boolean) {
        if (id in 1..size) bits[id - 1] = value
    }

    fun copy(): ConsentIdSet = ConsentIdSet(size, bits.clone() as BitSet)

    override fun equals(other: Any?): Boolean = other is ConsentIdSet && other.size == size && other.bits == bits

    override fun hashCode(): Int = 31 * size + bits.hashCode()

    override fun toString(): String = ConsentIdSetSerializer().serialize(this)
}

/** A set as its IAB string: one '0' or '1' per id, id 1 first. */
open class ConsentIdSetSerializer : PreferenceSerializers.Serializer<ConsentIdSet> {

    override fun serialize(value: ConsentIdSet): String = (1..value.size).joinToString("") { if (value[it]) "1" else "0" }

    override fun deserialize(serialized: String): ConsentIdSet =
        ConsentIdSet(serialized.length).also { set -> serialized.forEachIndexed { i, c -> set[i + 1] = c == '1' } }
}
