/*
 * Builds lazily filled maps from short resource name to resource object, one map per resource
 * kind. The drawable and font maps are filled by the per-kind collector functions, which read each
 * lazy resource property and put it under its bare name. The string, string-array and plural maps
 * get no collector, so they stay empty. LinkedHashMap keeps the collectors' put order when the
 * maps are iterated.
 */
@file:OptIn(InternalResourceApi::class)

package talrevan.shared.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

/**
 * The lazy block runs once on first access, and every later read returns that same map.
 */
internal val Res.allDrawableResources: Map<String, DrawableResource> by lazy {
    val result = LinkedHashMap<String, DrawableResource>()
    _collectCommonMainDrawable0Resources(result)
    result
}

internal val Res.allStringResources: Map<String, StringResource> by lazy {
    val result = LinkedHashMap<String, StringResource>()
    result
}

internal val Res.allStringArrayResources: Map<String, StringArrayResource> by lazy {
    val result = LinkedHashMap<String, StringArrayResource>()
    result
}

internal val Res.allPluralStringResources: Map<String, PluralStringResource> by lazy {
    val result = LinkedHashMap<String, PluralStringResource>()
    result
}

internal val Res.allFontResources: Map<String, FontResource> by lazy {
    val result = LinkedHashMap<String, FontResource>()
    _collectCommonMainFont0Resources(result)
    result
}
