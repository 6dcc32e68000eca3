// Stand-in for Compose UI's semantics: the receiver of a semantics block, with the content
// description and role it is given (as in Compose, they are set, not read back).
@file:JvmName("SemanticsPropertiesKt")

package androidx.compose.ui.semantics

interface SemanticsPropertyReceiver {
    operator fun set(key: String, value: Any?)
}

@JvmInline
value class Role private constructor(private val value: Int) {
    companion object {
        val Image = Role(5)
    }
}

var SemanticsPropertyReceiver.contentDescription: String
    get() = throw UnsupportedOperationException("You cannot retrieve a semantics property directly")
    set(value) = set("ContentDescription", listOf(value))

var SemanticsPropertyReceiver.role: Role
    get() = throw UnsupportedOperationException("You cannot retrieve a semantics property directly")
    set(value) = set("Role", value)
