/*
 * Captures the generic type ArrayList<Carousel> as a Gson TypeToken.
 */
package app.db.converter;

import com.google.gson.reflect.TypeToken;
import com.obleza.db.entity.Carousel;

import java.util.ArrayList;

public final class CarouselListType extends TypeToken<ArrayList<Carousel>> {
}
