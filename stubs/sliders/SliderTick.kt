// Stand-in for the layout engine's slider tick mark.
package sliders

class SliderTick(val position: Float)
