/*
 * Orders favorites by file name with String.compareTo, which is case-sensitive, so "B" sorts
 * before "a".
 */
package logic;

import java.util.Comparator;

import lordeVan.Favorite;

public class FavoritesFileNameComparator implements Comparator<Favorite>{
    @Override
    public int compare(Favorite fav1, Favorite fav2) {
        return fav1.getFavoriteFileName().compareTo(fav2.getFavoriteFileName());
    }
}
