// Stand-in for the layout engine's Back listener type (the back-key view reads it through BackClickAdapter).
package ui.backkey

interface OnBackClickListener
