/*
 * Checks under Robolectric that starting the app puts the main settings fragment on top, and that
 * its screen shows the brand title and each listed section heading.
 */
package app.settings;

import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.Pages;

@RunWith(RobolectricTestRunner.class)
public class MainSettingsStartTest {

    @Test
    public void startShowsTheMainPage() {
        Pages.start();
        assertTrue(Pages.top() instanceof MainSettingsFragment);
        List<String> texts = Pages.texts(Pages.screen());
        // containsAll ignores order and extra rows, and the failure message is the full list of
        // texts found, so a missing heading shows what was there instead.
        assertTrue(texts.toString(), texts.containsAll(List.of("HerGram Studio", "Фокус", "Спасено",
                "Плагины и макросы", "Облачный профиль", "Экспорт всего профиля (HERBACKUP)", "Проверить обновления")));
    }
}
