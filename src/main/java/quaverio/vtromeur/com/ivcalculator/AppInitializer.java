package quaverio.vtromeur.com.ivcalculator;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application: keeps its context and loads the Pokédex once, whichever screen comes first.
 */
public class AppInitializer extends Application {
    private static Context context;
    private static boolean initialized;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    public static void initialize() {
        if (!initialized) {
            PokemonRepository.getInstance().load(context);
            initialized = true;
        }
    }

    public static void onInputViewCreated() {
        initialize();
    }

    public static void onResultsViewCreated() {
        initialize();
    }
}
