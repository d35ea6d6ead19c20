package unnamed;

/**
 * A name some files use for the interpreter stack holder (ScriptRuntime); the stack statics are
 * inherited from it.
 */
public class ScriptStack extends ScriptRuntime
{
}
