/*
 * Declares the three Figtree weights as lazily built FontResources. Each has one unqualified
 * ResourceItem that points at a .ttf file under the shared prefix. The collector puts each font
 * into a map supplied by the caller, keyed by its bare name. That read forces each lazy property
 * to initialize.
 */
package talrevan.shared.generated.resources

import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

private const val MD: String = "composeResources/talrevan.shared.generated.resources/"

internal val Res.font.Figtree_ExtraBold: FontResource by lazy {
  FontResource(
    "font:Figtree_ExtraBold",
    setOf(
      ResourceItem(setOf(), "${MD}font/Figtree-ExtraBold.ttf", -1, -1),
    )
  )
}

/**
 * The name uses underscores and the file uses hyphens: Figtree_Regular resolves to
 * font/Figtree-Regular.ttf.
 */
internal val Res.font.Figtree_Regular: FontResource by lazy {
  FontResource(
    "font:Figtree_Regular",
    setOf(
      ResourceItem(setOf(), "${MD}font/Figtree-Regular.ttf", -1, -1),
    )
  )
}

internal val Res.font.Figtree_SemiBold: FontResource by lazy {
  FontResource(
    "font:Figtree_SemiBold",
    setOf(
      ResourceItem(setOf(), "${MD}font/Figtree-SemiBold.ttf", -1, -1),
    )
  )
}

@InternalResourceApi
internal fun _collectCommonMainFont0Resources(map: MutableMap<String, FontResource>) {
  map.put("Figtree_ExtraBold", Res.font.Figtree_ExtraBold)
  map.put("Figtree_Regular", Res.font.Figtree_Regular)
  map.put("Figtree_SemiBold", Res.font.Figtree_SemiBold)
}
