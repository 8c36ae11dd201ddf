package base;

/** The base of the app's screens that show radios and ads. */
public class BaseScreen extends BaseActivity {
}
