package shape

/** The edge a gradient starts from: the first colour sits at that edge, the last at the opposite one. */
enum class GradientDirection { TOP, BOTTOM, LEFT, RIGHT }
