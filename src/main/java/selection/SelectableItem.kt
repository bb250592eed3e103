package selection

/** A row that a click can select. */
interface SelectableItem
