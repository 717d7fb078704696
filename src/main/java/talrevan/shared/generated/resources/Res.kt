/*
 * The nested empty objects serve as receivers for the per-kind extension properties. The two
 * functions resolve a relative path under this package's resource directory.
 */
package talrevan.shared.generated.resources

import java.net.URISyntaxException
import org.jetbrains.compose.resources.getResourceUri
import org.jetbrains.compose.resources.readResourceBytes

public object Res {
  public object drawable

  public object string

  public object plurals

  public object array

  public object font

  /**
   * The path is appended as given, so "drawable/banana_scale.png" reads that file's bytes.
   */
  public suspend fun readBytes(path: String): ByteArray =
      readResourceBytes("composeResources/talrevan.shared.generated.resources/$path")

  @Throws(URISyntaxException::class)
  public fun getUri(path: String): String =
      getResourceUri("composeResources/talrevan.shared.generated.resources/$path")
}
