package listeners

/** Marks a host that fragments and dialogs report their actions to. */
interface ActionListener
