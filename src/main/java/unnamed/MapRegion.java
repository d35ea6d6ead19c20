package unnamed;

public class MapRegion
{
}
