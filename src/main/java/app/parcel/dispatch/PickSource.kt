// Where the crop screen takes its image from when none is given (the pick-source dialog's choices).
package app.parcel.dispatch

enum class PickSource { CAMERA, GALLERY }
