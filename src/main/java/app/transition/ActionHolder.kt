package app.transition

/** The owner of an animation's actions, which each update is bound to. */
class ActionHolder
