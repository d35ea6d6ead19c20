package unnamed;

public class ItemDefinition extends DbRowTypeBase
{
}
