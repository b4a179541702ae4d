/*
 * A plain holder whose one field links the effect list to the movie preview.
 */
package callbacks;

import fragments.MovieFragment;

/**
 * The callback that MovieActivity hands PhotoListFragment: the preview, whose host holds the player.
 */
public final class FragmentHolder {
    public MovieFragment movieFragment;
}
