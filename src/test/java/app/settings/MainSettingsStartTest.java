package app.settings;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.Pages;

@RunWith(RobolectricTestRunner.class)
public class MainSettingsStartTest {

    @Test
    public void startShowsTheMainPageAndBackReturnsToIt() {
        Pages.start();
        MainSettingsFragment main = (MainSettingsFragment) Pages.top();
        List<String> texts = Pages.texts(Pages.screen());
        assertTrue(texts.toString(), texts.containsAll(List.of("HerGram Studio", "Фокус", "Спасено",
                "Плагины и макросы", "Облачный профиль", "Экспорт всего профиля (HERBACKUP)", "Проверить обновления")));

        Pages.tap("Приватность и стриминг");
        assertTrue(Pages.top() instanceof StealthSettingsFragment);
        Pages.back();
        assertSame(main, Pages.top());
        assertTrue(Pages.texts(Pages.screen()).contains("Облачный профиль"));
    }
}
