package unnamed;

public class BufferSource extends DbRowTypeBase
{
}
