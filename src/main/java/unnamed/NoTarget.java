/*
 * Marker annotation whose empty @Target list lets it annotate no declaration.
 */
package unnamed;

import java.lang.annotation.Target;

@Target({})
public @interface NoTarget {}
