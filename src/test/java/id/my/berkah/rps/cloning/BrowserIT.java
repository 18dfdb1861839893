package id.my.berkah.rps.cloning;

import static org.junit.jupiter.api.Assertions.assertEquals;

import id.my.berkah.rps.controller.EncryptDecryptOPandTransfortKEY;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.Keys;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeDriverService;
import org.openqa.selenium.chrome.ChromeOptions;
import org.openqa.selenium.support.ui.WebDriverWait;

/** Drives the running app in Debian's headless Chromium; widgets are found by their ZK id path. */
abstract class BrowserIT {

    static ChromeDriver driver;

    @BeforeAll
    static void startBrowser() {
        ChromeOptions options = new ChromeOptions().setBinary("/usr/bin/chromium").addArguments("--headless",
                "--no-sandbox", "--disable-gpu", "--disable-dev-shm-usage", "--disable-background-networking",
                "--disable-component-update", "--disable-sync", "--no-first-run", "--window-size=1400,1000");
        driver = new ChromeDriver(new ChromeDriverService.Builder()
                .usingDriverExecutable(new File("/usr/bin/chromedriver")).build(), options);
    }

    @AfterAll
    static void stopBrowser() {
        driver.quit();
    }

    /** Signs in through the sign-in stand-in, which opens the list. */
    static void signIn(String userId, String responsibilityId, String buId) {
        driver.manage().deleteAllCookies();
        driver.get(System.getProperty("app.url", "http://localhost:8080") + "/signin");
        driver.findElement(By.name("userId")).clear();
        driver.findElement(By.name("userId")).sendKeys(userId);
        driver.findElement(By.name("responsibilityId")).clear();
        driver.findElement(By.name("responsibilityId")).sendKeys(responsibilityId);
        driver.findElement(By.name("buId")).sendKeys(buId);
        driver.findElement(By.id("signin")).click();
        waitFor("return !!window.zk && !!zk.$('$win_list_perso_clone')");
    }

    static Object js(String script) {
        idle();
        return ((JavascriptExecutor) driver).executeScript(script);
    }

    static void waitFor(String condition) {
        new WebDriverWait(driver, Duration.ofSeconds(20)).until(d -> Boolean.TRUE.equals(
                ((JavascriptExecutor) d).executeScript(condition)));
    }

    static void idle() {
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        waitFor("return !!window.zAu && !zAu.processing() && !zk.animating()");
    }

    /** The DOM node of the widget at a path of ZK ids: a window id, then ids inside it. */
    static WebElement el(String path) {
        return (WebElement) js("var w = zk.$('$" + path.replace(" ", "'); w = w.$f('") + "'); return w.$n('real') || w.$n();");
    }

    static void click(String path) {
        el(path).click();
    }

    static void type(String path, String text) {
        el(path).clear();
        el(path).sendKeys(text, Keys.TAB);
    }

    static String value(String path) {
        return el(path).getAttribute("value");
    }

    /** The title of the form window. */
    static String title() {
        return (String) js("return zk.$('$win_perso_clone').getTitle()");
    }

    /** The text of the message box that is up, after pressing its button (OK or Yes). */
    static String answer(String button) {
        waitFor("return jq('.z-messagebox-window').length > 0");
        String text = (String) js("return jq('.z-messagebox-window .z-messagebox').last().text()");
        driver.findElement(By.xpath("(//div[contains(@class,'z-messagebox-window')])[last()]//button[normalize-space()='"
                + button + "']")).click();
        idle();
        return text;
    }

    /** The cells' text of each row of the list. */
    @SuppressWarnings("unchecked")
    static List<List<String>> rows() {
        return (List<List<String>>) js("return jq('$listbox .z-listitem').toArray().map("
                + "r => jq(r).find('.z-listcell').toArray().map(c => c.innerText.trim()))");
    }

    /** Opens Find, filters by the new serial number, and selects the first row. */
    static void select(String snNew) {
        click("win_list_perso_clone find");
        type("win_list_perso_find findSnNew", snNew);
        click("win_list_perso_find goFind");
        ((WebElement) js("return jq('$listbox .z-listitem')[0]")).click();
        idle();
    }

    /** The lines the RunExe stand-in shows: a heading, the message, the IMSI and the ICCID. */
    static String[] received() {
        return ((String) js("return jq('#runexe').text()")).split("\n");
    }

    /** The fields of the perso message that RunExe received, read back through the same cipher. */
    static String[] message() {
        return new EncryptDecryptOPandTransfortKEY().DecryptText(received()[1].substring(9)).split(";", -1);
    }

    /** The first bytes of the document that the report window shows. */
    static Object reportHead() {
        return js("return fetch(jq('iframe.z-iframe')[0].src).then(r => r.text()).then(t => t.substring(0, 4))");
    }

    /** Opens a value list by its button, picks the row with that text, and checks that the list closed. */
    static void pick(String button, String row) {
        Object modals = js("return jq('.z-window-modal').length");
        click(button);
        ((WebElement) js("return jq('.z-window-modal .z-listcell:contains(" + row + ")')[0]")).click();
        assertEquals(modals, js("return jq('.z-window-modal').length"));
    }
}
