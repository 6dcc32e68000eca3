package registry

/** An entry kept in a registry set. */
interface RegistryEntry
