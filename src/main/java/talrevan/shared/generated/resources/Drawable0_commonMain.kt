/*
 * Declares each drawable as a lazily built DrawableResource with the id "drawable:" plus its name.
 * Each resource has one ResourceItem with no qualifiers and a file path under the shared prefix.
 * The collector function puts all four into a map supplied by the caller, keyed by bare name.
 * Calling it therefore initializes every lazy drawable.
 */
package talrevan.shared.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * This prefix is the same one that Res.readBytes and Res.getUri prepend, so item paths resolve
 * against that root.
 */
private const val MD: String = "composeResources/talrevan.shared.generated.resources/"

internal val Res.drawable.banana_scale: DrawableResource by lazy {
  DrawableResource(
    "drawable:banana_scale",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/banana_scale.png", -1, -1),
    )
  )
}

internal val Res.drawable.banana_text: DrawableResource by lazy {
  DrawableResource(
    "drawable:banana_text",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/banana_text.xml", -1, -1),
    )
  )
}

/**
 * The key uses underscores but the file uses hyphens: compose_multiplatform resolves to
 * drawable/compose-multiplatform.xml.
 */
internal val Res.drawable.compose_multiplatform: DrawableResource by lazy {
  DrawableResource(
    "drawable:compose_multiplatform",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/compose-multiplatform.xml", -1, -1),
    )
  )
}

internal val Res.drawable.splash_pizza: DrawableResource by lazy {
  DrawableResource(
    "drawable:splash_pizza",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/splash_pizza.png", -1, -1),
    )
  )
}

@InternalResourceApi
internal fun _collectCommonMainDrawable0Resources(map: MutableMap<String, DrawableResource>) {
  // Keys drop the "drawable:" id prefix, so "banana_scale" maps to the resource with id
  // drawable:banana_scale.
  map.put("banana_scale", Res.drawable.banana_scale)
  map.put("banana_text", Res.drawable.banana_text)
  map.put("compose_multiplatform", Res.drawable.compose_multiplatform)
  map.put("splash_pizza", Res.drawable.splash_pizza)
}
